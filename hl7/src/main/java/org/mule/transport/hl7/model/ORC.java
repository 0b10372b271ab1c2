/*
 * Supplies the ORC field layout. Segment.getValues instantiates this class reflectively from the
 * segment type and parses with these names, and copyValues on an ORC keeps only inbound entries
 * under these names.
 */
package org.mule.transport.hl7.model;

public class ORC extends Segment
{
    private String type = "ORC";
    private String comment = "Order Entry";
    /**
     * Twenty-five keys. The first value after the identifier maps to order_control rather than a
     * set_id, so "ORC|NW|A1" gives order_control "NW" and placer_order_number "A1". Values past
     * index 24 are discarded.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "order_control",
                                           "placer_order_number",
                                           "filler_order_number",
                                           "placer_group_number",
                                           "order_status",
                                           "response_flag",
                                           "quantity_timing",
                                           "parent",
                                           "date_time_of_transaction",
                                           "entered_by",
                                           "verified_by",
                                           "ordering_provider",
                                           "enterers_location",
                                           "call_back_phone_number",
                                           "order_effective_date_time",
                                           "order_control_code_reason",
                                           "entering_organization",
                                           "entering_device",
                                           "action_by",
                                           "advanced_beneficiary_notice_code",
                                           "ordering_facility_name",
                                           "ordering_facility_address",
                                           "ordering_facility_phone_number",
                                           "ordering_provider_address"};

    /**
     * This must stay public and parameterless because getValues looks it up with
     * getMethod("getFields") and invokes it through reflection.
     */
    @Override
    public String[] getFields()
    {
        return fields;
    }

    /**
     * Returns "ORC" from this class's own field, hiding Segment's private type.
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
