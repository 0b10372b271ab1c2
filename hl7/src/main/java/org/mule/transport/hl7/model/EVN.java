/*
 * Gives Segment the field names used to turn an EVN segment into a name-to-value map.
 */
package org.mule.transport.hl7.model;

public class EVN extends Segment
{
    private String type = "EVN";
    private String comment = "Event Segment";
    /**
     * Eight names. "EVN|A01|X" would map type to "EVN", type_code to "A01" and recorded_date to
     * "X".
     */
    private String[] fields = new String[]{
                                           "type",
                                           "type_code",
                                           "recorded_date",
                                           "planned_date",
                                           "reason_code",
                                           "operator_id",
                                           "event_occurred",
                                           "event_facility"};


    @Override
    public String[] getFields()
    {
        return fields;
    }

    @Override
    public String getType()
    {
        return type;
    }

    /**
     * This is a descriptive label only; Segment's parsing and copying never read it.
     */
    public String getComment()
    {
        return comment;
    }
}
