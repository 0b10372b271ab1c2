/*
 * Lists the RXR field names that Segment pairs with pipe-separated values by position.
 */
package org.mule.transport.hl7.model;

public class RXR extends Segment
{
    private String type = "RXR";
    private String comment = "Pharmacy/Treatment Route Segment";
    /**
     * Six keys. "RXR|PO|LA" maps route to "PO" and site to "LA", and any value after
     * routing_instruction is ignored.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "route",
                                           "site",
                                           "administration_device",
                                           "administration_method",
                                           "routing_instruction"};

    @Override
    public String[] getFields()
    {
        return fields;
    }

    /**
     * Answers "RXR" from the hiding field.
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
