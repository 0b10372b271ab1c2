/*
 * Gives Segment the RXC field names for position-based parsing of component order segments.
 */
package org.mule.transport.hl7.model;

public class RXC extends Segment
{
    private String type = "RXC";
    private String comment = "Pharmacy/Treatment Component Order Segment";
    /**
     * Seven keys. "RXC|B|C1|5|mg" maps rx_component_type "B", component_code "C1",
     * component_amount "5" and component_units "mg", leaving the strength keys absent.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "rx_component_type",
                                           "component_code",
                                           "component_amount",
                                           "component_units",
                                           "component_strength",
                                           "component_strength_units"};

    @Override
    public String[] getFields()
    {
        return fields;
    }

    /**
     * Yields "RXC" from the hiding field.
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
