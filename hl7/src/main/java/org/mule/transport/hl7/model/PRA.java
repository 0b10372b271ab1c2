/*
 * Provides the PRA field names that Segment.parse pairs with pipe-separated values by position.
 */
package org.mule.transport.hl7.model;

public class PRA extends Segment
{
    private String type = "PRA";
    private String comment = "Practitioner Segment";
    /**
     * Nine keys. The value after the identifier is primary_key rather than set_id, and anything
     * past date_entered_practice is dropped.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "primary_key",
                                           "practitioner_group",
                                           "practitioner_category",
                                           "provider_billing",
                                           "specialty",
                                           "practitioner_id_numbers",
                                           "privileges",
                                           "date_entered_practice"};

    @Override
    public String[] getFields()
    {
        return fields;
    }

    /**
     * The subclass field hides Segment's type, so this always answers "PRA".
     */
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
