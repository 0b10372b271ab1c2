/*
 * Describes the OBR segment for the reflective lookup in Segment.getValues and for filtering in
 * copyValues. The list returned by getFields decides which positional values receive names when
 * parsing and which inbound keys are kept when copying.
 */
package org.mule.transport.hl7.model;

public class OBR extends Segment
{
    private String type = "OBR";
    private String comment = "Observation Record";
    /**
     * Forty-seven keys in wire order, with "type" first for the segment identifier. parse pairs
     * parts[i] with fields[i], so "OBR|1|P123|F456" yields set_id "1", placer_order_number "P123"
     * and filler_order_number "F456". A value at part index 47 or beyond is discarded, and empty
     * values between pipes become empty strings.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "set_id",
                                           "placer_order_number",
                                           "filler_order_number",
                                           "universal_service_id",
                                           "priority",
                                           "requested_date",
                                           "observation_date",
                                           "observation_end_date",
                                           "collection_volume",
                                           "collector_identifier",
                                           "specimen_action_code",
                                           "danger_code",
                                           "relevant_clinical_info",
                                           "specimen_received_date",
                                           "specimen_source",
                                           "ordering_provider",
                                           "order_callback_phone_number",
                                           "placer_field_1",
                                           "placer_field_2",
                                           "filer_field_1",
                                           "filer_field_2",
                                           "results_status_change_date",
                                           "charge_to_practice",
                                           "parent_result",
                                           "quantity_timing",
                                           "result_copies_to",
                                           "transport_mode",
                                           "reason_for_study",
                                           "principal_result_interpreter",
                                           "assistant_result_interpreter",
                                           "technician",
                                           "transcriptionist",
                                           "scheduled_date",
                                           "number_of_sample_containers",
                                           "transport_logistics_of_sample",
                                           "collectors_comment",
                                           "transport_arrangement_responsibility",
                                           "transport_arranged",
                                           "escort_required",
                                           "planned_patient_transport_comment",
                                           "procedure_code",
                                           "procedure_code_modifier",
                                           "placer_supplemental_service_info",
                                           "filler_supplemental_service_info",
                                           "medically_necessary_dup_procedure_reason",
                                           "result_handling"};

    /**
     * copyValues reaches this override through this.getFields(), so an OBR instance filters
     * against this list rather than Segment's field, which stays null.
     */
    @Override
    public String[] getFields()
    {
        return fields;
    }

    /**
     * Returns the hiding subclass field "OBR". Segment's own type is separate and is set only when
     * the String constructor parses a segment string.
     */
    @Override
    public String getType()
    {
        return type;
    }

    /**
     * Descriptive label only; parsing and copying in Segment never use it.
     */
    public String getComment()
    {
        return comment;
    }

}
