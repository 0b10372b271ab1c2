/*
 * Defines the PV2 segment layout. Segment.getValues loads this class by name from the upper-cased
 * segment type and requires it to extend Segment. It builds the instance with the public
 * no-argument constructor, then reflectively calls getFields and the inherited parse. copyValues
 * run on a PV2 instance uses the same list to filter an inbound map.
 */
package org.mule.transport.hl7.model;

public class PV2 extends Segment
{
    private String type = "PV2";
    private String comment = "Patient Visit Part 2";
    /**
     * Forty-nine keys and no set_id: index 1 is prior_pending_location, so "PV2|W1|R" maps
     * prior_pending_location to "W1" and accommodation_code to "R". notify_clergy_code, at index
     * 48, is the last value kept. The regex split drops a trailing run of empty values, as in
     * "PV2|W1||", so those keys are absent rather than empty.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "prior_pending_location",
                                           "accommodation_code",
                                           "admit_reason",
                                           "transfer_reason",
                                           "patient_valuables",
                                           "patient_valuables_location",
                                           "visit_user_code",
                                           "expected_admit_date",
                                           "expected_discharge_date",
                                           "estimated_inpatient_stay_length",
                                           "actual_inpatient_stay_length",
                                           "visit_description",
                                           "referral_source_code",
                                           "previous_service_date",
                                           "employment_illness_related_indicator",
                                           "purge_status_code",
                                           "purge_status_date",
                                           "special_program_code",
                                           "retention_indicator",
                                           "expected_number_of_insurance_plans",
                                           "visit_publicity_code",
                                           "visit_protection_indicator",
                                           "clinic_organization_name",
                                           "patient_status_code",
                                           "visit_priority_code",
                                           "previous_treatment_date",
                                           "expected_discharge_disposition",
                                           "signature_on_file",
                                           "first_similar_illness_date",
                                           "patient_charge_adjustment_code",
                                           "recurring_service_code",
                                           "billing_media_code",
                                           "expected_surgery_date",
                                           "military_partnership_code",
                                           "military_non_availibility_code",
                                           "newborn_baby_indicator",
                                           "baby_detained_indicator",
                                           "mode_of_arrival_code",
                                           "recreational_drug_use_code",
                                           "precaution_code",
                                           "patient_condition_code",
                                           "living_will_code",
                                           "organ_donor_code",
                                           "advance_directive_code",
                                           "patient_status_effective_date",
                                           "expected_loa_return_date",
                                           "expected_preadmission_testing_date",
                                           "notify_clergy_code"};

    /**
     * copyValues iterates this array through this.getFields() and keeps an inbound value only when
     * it is non-null under one of these exact keys. Renaming an entry therefore changes both parse
     * output and copy filtering.
     */
    @Override
    public String[] getFields()
    {
        return fields;
    }

    /**
     * Returns "PV2" from the subclass field. Segment.getValues instead reads Segment's private
     * type, which only the String constructor sets.
     */
    @Override
    public String getType()
    {
        return type;
    }

    /**
     * Descriptive label, not used by Segment.
     */
    public String getComment()
    {
        return comment;
    }

}
