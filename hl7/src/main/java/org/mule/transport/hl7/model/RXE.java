/*
 * Describes the RXE segment so that Segment.getValues, after loading this class from the
 * upper-cased segment type, can pair each pipe-separated value with a name. copyValues on an RXE
 * keeps inbound entries only under these names.
 */
package org.mule.transport.hl7.model;

public class RXE extends Segment
{
    private String type = "RXE";
    private String comment = "Pharmacy/Treatment Encoded Order";
    /**
     * Thirty-one keys, with quantity_timing directly after the identifier. "RXE|Q1|G1|10|20" gives
     * quantity_timing "Q1", give_code "G1", give_amount_min "10" and give_amount_max "20".
     * dispense_package_method at index 30 is the last value kept, and empty values between pipes
     * are stored as empty strings.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "quantity_timing",
                                           "give_code",
                                           "give_amount_min",
                                           "give_amount_max",
                                           "give_units",
                                           "give_dosage_form",
                                           "providers_administration_instructions",
                                           "deliver_to_location",
                                           "substitution_status",
                                           "dispense_amount",
                                           "dispense_units",
                                           "number_of_refills",
                                           "ordering_providers_dea_number",
                                           "pharmacist_treatment_suppliers_verifier_id",
                                           "prescription_number",
                                           "number_of_refills_remaining",
                                           "number_of_refills_doses_dispensed",
                                           "date_time_of_most_recent_refill_or_dose_dispensed",
                                           "total_daily_dose",
                                           "needs_human_review",
                                           "pharmacy_treatment_suppliers_special_dispensing_instructions",
                                           "give_per",
                                           "give_rate_amt",
                                           "give_rate_units",
                                           "give_strength",
                                           "give_strength_units",
                                           "give_indication",
                                           "dispense_package_size",
                                           "dispense_package_size_unit",
                                           "dispense_package_method"};


    /**
     * getValues finds this method with getMethod("getFields"), so it must stay public and
     * parameterless. A null array here would make parse throw NullPointerException at
     * fields.length.
     */
    @Override
    public String[] getFields()
    {
        return fields;
    }

    /**
     * Returns "RXE" from this class's field, however the instance was constructed.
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
