/*
 * Formats values into segment text and parses segment text into name-keyed maps.
 */
package org.mule.transport.hl7.model;

import java.util.HashMap;

public interface ISegment
{
    public abstract String toString(String[] params);

    public abstract HashMap<String, String> parse(final String rawMessage, final String[] fields);
}
