/*
 * Supplies the NTE field names for Segment's position-based parsing.
 */
package org.mule.transport.hl7.model;

public class NTE extends Segment
{
    private String type = "NTE";
    private String comment = "Comment";

    /**
     * Five keys. In "NTE|1|L|text", set_id is "1", source is "L" and comment is "text";
     * comment_type stays absent.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "set_id",
                                           "source",
                                           "comment",
                                           "comment_type"};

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
