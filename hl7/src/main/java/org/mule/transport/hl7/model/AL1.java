/*
 * Describes the AL1 segment layout for Segment's reflective parsing, naming its seven positional
 * fields.
 */
package org.mule.transport.hl7.model;

public class AL1 extends Segment
{
    private String type = "AL1";
    private String comment = "Allergy Segment";
    /**
     * These are positional keys for Segment.parse. Index 0 takes the segment identifier, so for
     * "AL1|1|DA" set_id gets "1" and allergy_type gets "DA". Parts past the seventh are dropped.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "set_id",
                                           "allergy_type",
                                           "allergy_code",
                                           "allergy_severity",
                                           "allergy_reaction",
                                           "identification_date"};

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

    public String getComment()
    {
        return comment;
    }

}
