/*
 * Defines the IN1 segment layout, which Segment uses in both directions. getValues loads this
 * class by the segment type and parses raw text against getFields. copyValues, run on an IN1
 * instance, keeps only inbound map entries whose keys appear in this list. getType and getFields
 * override Segment's accessors so the subclass's own fields are returned.
 */
package org.mule.transport.hl7.model;

public class IN1 extends Segment
{
    private String type = "IN1";
    private String comment = "Insurance Policy Coverage";
    /**
     * Fifty keys, matched to values by position. The first key absorbs the segment identifier, so
     * set_id takes the value after the first pipe and insured_id_number takes part index 49; a
     * 60-part segment loses its last ten values. Empty values between pipes are kept as empty
     * strings, but the regex split drops trailing empty values, so those keys are absent.
     */
    private String[] fields = new String[]{
                                           "type",
                                           "set_id",
                                           "insurance_plan_id",
                                           "insurance_company_id",
                                           "insurance_company_name",
                                           "insurance_company_address",
                                           "insurance_company_contact_person",
                                           "insurance_company_phone_number",
                                           "group_number",
                                           "group_name",
                                           "insured_group_employer_id",
                                           "insured_group_employer_name",
                                           "plan_effective_date",
                                           "plan_expiration_date",
                                           "authorization_information",
                                           "plan_type",
                                           "name_of_insured",
                                           "insured_relationship_to_patient",
                                           "insured_date_of_birth",
                                           "insured_address",
                                           "assignment_of_benefits",
                                           "coordination_of_benefits",
                                           "coordination_of_benefits_priority",
                                           "notice_of_admission_flag",
                                           "notice_of_admission_date",
                                           "report_of_eligibility_flag",
                                           "report_of_eligibility_date",
                                           "release_information_code",
                                           "preadmit_cert",
                                           "verification_date_time",
                                           "verification_by",
                                           "type_of_agreement_code",
                                           "billing_status",
                                           "lifetime_reserve_days",
                                           "delay_before_lifetime_reserve_day",
                                           "company_plan_code",
                                           "policy_number",
                                           "policy_deductible",
                                           "policy_limit_amount",
                                           "policy_limit_days",
                                           "room_rate_semiprivate",
                                           "room_rate_private",
                                           "insured_employment_status",
                                           "insured_sex",
                                           "insured_employment_address",
                                           "verification_status",
                                           "prior_insurance_plan_id",
                                           "coverage_type",
                                           "handicap",
                                           "insured_id_number"};

    /**
     * Overrides Segment.getFields, which copyValues calls polymorphically. Because copyValues
     * looks inbound keys up by these exact strings, renaming an entry changes which inbound values
     * are kept.
     */
    @Override
    public String[] getFields()
    {
        return fields;
    }

    /**
     * Returns "IN1" from this class's field, which hides Segment's private type. Segment.getValues
     * still reads its own type, which only the String constructor sets.
     */
    @Override
    public String getType()
    {
        return type;
    }

    /**
     * Human-readable label, not read by Segment's parsing or copying.
     */
    public String getComment()
    {
        return comment;
    }

}
