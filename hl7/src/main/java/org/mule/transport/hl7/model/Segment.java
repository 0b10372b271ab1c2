/*
 * Parses and builds pipe-delimited segment text. The String constructor records the raw segment
 * and its leading type. getValues then loads the model class named by that type, such as AL1, and
 * runs parse with that class's field list. copyValues filters an inbound map against getFields for
 * getSegmentMap, and toString(String[]) joins values back into a line.
 */
package org.mule.transport.hl7.model;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class Segment implements ISegment
{
    Logger logger = Logger.getLogger(Segment.class);

    private char segment_value_seperator = '|';
    private char end_of_segment = '\r';
    private String segment;
    private String type;
    private String[] fields;
    private HashMap<String, String> segmentMap;

   public Segment(){
       
   }
    
    public Segment(final String segment)
    {
        this.segment = segment;
        // The separator sits in a character class so the pipe matches literally instead of acting
        // as regex alternation.
        final Pattern pattern = Pattern.compile("[" + segment_value_seperator + "]");
        final String[] parts = pattern.split(segment);
        // split always returns at least one element, so parts[0] exists; for "AL1|1|DA" the type
        // becomes "AL1".
        type = parts[0];
    }

    /**
     * Requires the String constructor, since with the no-argument constructor type is null and
     * toUpperCase throws an uncaught NullPointerException. Reflective failures are printed and the
     * initial empty map is returned. For example, "al1|1|DA" loads AL1 and yields {type=al1,
     * set_id=1, allergy_type=DA}.
     */
    public HashMap<String, String> getValues()
    {
        HashMap<String, String> valueMap = new HashMap<String, String>();
        try
        {
            // the concrete segment class is named after the segment type and knows its field names
            final Class<?> segmentClass = Class.forName("org.mule.transport.hl7.model." + type.toUpperCase(), false,
                Segment.class.getClassLoader());
            // Loading passes false for initialize, so static initializers do not run. A class that
            // exists but is not a Segment is reported as ClassNotFoundException and ends in the
            // same empty result.
            if (!Segment.class.isAssignableFrom(segmentClass))
            {
                throw new ClassNotFoundException("Unknown segment type [" + type + "]");
            }

            final Constructor<?> constructor = segmentClass.getConstructor();
            final Object instance = constructor.newInstance();

            final Method fieldsMethod = segmentClass.getMethod("getFields");
            final String[] fields = (String[])fieldsMethod.invoke(instance);

            final Method parseMethod = segmentClass.getMethod("parse", String.class, String[].class);
            // The segment classes here inherit parse, so this runs Segment.parse on the new
            // instance with the subclass field list.
            valueMap = (HashMap<String, String>)parseMethod.invoke(instance, segment, fields);
        }
        catch (final ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (final SecurityException e)
        {
            e.printStackTrace();
        }
        catch (final NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (final IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (final InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (final IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (final InvocationTargetException e)
        {
            e.printStackTrace();
        }
        return valueMap;
    }

    /**
     * Replaces segmentMap rather than merging into it. An AL1 instance given {set_id=1, foo=x}
     * stores {set_id=1}. Call it on a subclass, because Segment's own getFields returns null and
     * the loop would throw.
     */
    public void copyValues(final HashMap<String, String> inboundMap)
    {
        final HashMap<String, String> map = new HashMap<String, String>();
        for (final String field : this.getFields())
        {
            if (inboundMap.get(field) != null)
            {
                logger.warn("Adding Field [" + field + "] and Value [" + inboundMap.get(field) + "]");
                map.put(field, inboundMap.get(field));
            }
        }
        segmentMap = map;
    }

    /**
     * Pairs parts[i] with fields[i] up to the shorter length. Inner empty values become empty
     * strings, while split drops trailing ones, so "NTE|1||" gives only type and set_id.
     */
    public HashMap<String, String> parse(final String segment, final String[] fields)
    {
        final HashMap<String, String> map = new HashMap<String, String>();
        final Pattern pattern = Pattern.compile("[" + segment_value_seperator + "]");
        final String[] parts = pattern.split(segment);
        int count = 0;
        for (final String f : parts)
        {
            if (count >= fields.length)
            {
                break;
            }
            map.put(fields[count], f);
            count++;
        }
        return map;
    }

    /**
     * Appends the separator after every value, including the last, then the carriage return:
     * {"NTE","1"} becomes "NTE|1|\r", and an empty array gives just "\r".
     */
    public String toString(final String[] params)
    {
        final StringBuffer buffer = new StringBuffer();
        for (final String f : params)
        {
            buffer.append(f);
            buffer.append(segment_value_seperator);
        }
        buffer.append(end_of_segment);
        return buffer.toString();
    }

    public String[] getFields()
    {
        return fields;
    }

    public String getType()
    {
        return type;
    }

    /**
     * Null until copyValues has run.
     */
    public HashMap<String, String> getSegmentMap()
    {
        return segmentMap;
    }
}
