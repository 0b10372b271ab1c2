/*
 * Defines the STF segment layout used by Segment. getValues reaches this class reflectively from
 * the segment type and parses against getFields, and copyValues on an STF instance keeps only
 * inbound entries named here.
 */
package org.mule.transport.hl7.model;

public class STF extends Segment
{
    private String type = "STF";
    private String comment = "Staff Identification Segment";
    /**
     * Twenty-seven keys. primary_key takes the first value after the identifier, so
     * "STF|K1|S9|Name" yields primary_key "K1", staff_id_code "S9" and staff_name "Name".
     * date_next_dmv_review, at index 26, is the last value retained, and trailing empty values are
     * lost to the regex split.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "primary_key",
                                           "staff_id_code",
                                           "staff_name",
                                           "staff_type",
                                           "sex",
                                           "date_time_birth",
                                           "active_inactive_flag",
                                           "department",
                                           "hospital_service",
                                           "phone",
                                           "office_home_address",
                                           "institution_activation_date",
                                           "institution_inactivation_date",
                                           "backup_person_id",
                                           "email_address",
                                           "preferred_method_of_contact",
                                           "marital_status",
                                           "job_title",
                                           "job_code_class",
                                           "employment_status",
                                           "additional_insured_auto",
                                           "drivers_license_number",
                                           "copy_auto_insurance",
                                           "auto_insurance_expires",
                                           "date_last_dmv_review",
                                           "date_next_dmv_review"};

    /**
     * Overrides Segment.getFields, whose own field is null; both copyValues and getValues depend
     * on this override.
     */
    @Override
    public String[] getFields()
    {
        return fields;
    }

    /**
     * Returns "STF" from the subclass field.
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
