/*
 * Holds one leave-type record as plain string fields plus a list of NoOfDaysModel entries, and
 * lets callers read and write each one. Every String getter passes its field through
 * getValidString, inherited from AppBaseModel, before returning it, while the NoOffDays list is
 * handed back exactly as stored. Nothing here validates, copies or needs a call order: setters
 * keep whatever they receive, null included, and toString reports the name, so the object shows as
 * its name wherever it is turned into text.
 */
package com.app.model.teacher;

import com.app.appbase.AppBaseModel;

import java.util.List;

/**
 * Extends AppBaseModel, which supplies the getValidString helper that each String getter here
 * relies on.
 */
public class LeaveDropModel extends AppBaseModel {

    private String Id;
    private String InstituteId;
    private String BranchId;
    private String Name;
    private String Code;
    private String ColourCode;
    /**
     * Approval, time, day-count and limit settings are all held as String, so any arithmetic on
     * them needs the caller to parse the text first.
     */
    private String RequiredApproval;
    private String AllowanceTime;
    private String ConsecutiveDays;
    private String MinimumDaysForApply;
    private String MaximumDaysForCanx;
    private String Leavelimits;
    /**
     * The six UserRoleGroupId fields below each keep their role-group reference as a single
     * String, stored as given and returned through getValidString with no other check.
     */
    private String NotesVisibleToUserRoleGroupId;
    private String AvailableToUserRoleGroupId;
    private String SeenByUserRoleGroupId;
    private String EmailOnLeaveRequestUserRoleGroupId;
    private String EmailOnApprovalDeclineUserRoleGroupId;
    private String EmailOnCancellationUserRoleGroupId;
    private String EmployeeMembersMessage;
    private String PeriodiCity;
    private String AssignDay;
    /**
     * Unlike the String fields, this list is not passed through getValidString, so it stays null
     * until setNoOffDays is called with a value.
     */
    private List<NoOfDaysModel> NoOffDays;

    /**
     * Every String getter in this class follows the same pattern: the field is never returned raw
     * but through getValidString, so callers see whatever that helper yields for a null or unset
     * field.
     */
    public String getId() {
        return getValidString(Id);
    }

    public void setId(String id) {
        Id = id;
    }

    public String getInstituteId() {
        return getValidString(InstituteId);
    }

    public void setInstituteId(String instituteId) {
        InstituteId = instituteId;
    }

    public String getBranchId() {
        return getValidString(BranchId);
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    public String getName() {
        return getValidString(Name);
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return getValidString(Code);
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getColourCode() {
        return getValidString(ColourCode);
    }

    public void setColourCode(String colourCode) {
        ColourCode = colourCode;
    }

    public String getRequiredApproval() {
        return getValidString(RequiredApproval);
    }

    public void setRequiredApproval(String requiredApproval) {
        RequiredApproval = requiredApproval;
    }

    public String getAllowanceTime() {
        return getValidString(AllowanceTime);
    }

    public void setAllowanceTime(String allowanceTime) {
        AllowanceTime = allowanceTime;
    }

    public String getConsecutiveDays() {
        return getValidString(ConsecutiveDays);
    }

    public void setConsecutiveDays(String consecutiveDays) {
        ConsecutiveDays = consecutiveDays;
    }

    public String getMinimumDaysForApply() {
        return getValidString(MinimumDaysForApply);
    }

    public void setMinimumDaysForApply(String minimumDaysForApply) {
        MinimumDaysForApply = minimumDaysForApply;
    }

    public String getMaximumDaysForCanx() {
        return getValidString(MaximumDaysForCanx);
    }

    public void setMaximumDaysForCanx(String maximumDaysForCanx) {
        MaximumDaysForCanx = maximumDaysForCanx;
    }

    public String getLeavelimits() {
        return getValidString(Leavelimits);
    }

    public void setLeavelimits(String leavelimits) {
        Leavelimits = leavelimits;
    }

    public String getNotesVisibleToUserRoleGroupId() {
        return getValidString(NotesVisibleToUserRoleGroupId);
    }

    public void setNotesVisibleToUserRoleGroupId(String notesVisibleToUserRoleGroupId) {
        NotesVisibleToUserRoleGroupId = notesVisibleToUserRoleGroupId;
    }

    public String getAvailableToUserRoleGroupId() {
        return getValidString(AvailableToUserRoleGroupId);
    }

    public void setAvailableToUserRoleGroupId(String availableToUserRoleGroupId) {
        AvailableToUserRoleGroupId = availableToUserRoleGroupId;
    }

    public String getSeenByUserRoleGroupId() {
        return getValidString(SeenByUserRoleGroupId);
    }

    public void setSeenByUserRoleGroupId(String seenByUserRoleGroupId) {
        SeenByUserRoleGroupId = seenByUserRoleGroupId;
    }

    public String getEmailOnLeaveRequestUserRoleGroupId() {
        return getValidString(EmailOnLeaveRequestUserRoleGroupId);
    }

    public void setEmailOnLeaveRequestUserRoleGroupId(String emailOnLeaveRequestUserRoleGroupId) {
        EmailOnLeaveRequestUserRoleGroupId = emailOnLeaveRequestUserRoleGroupId;
    }

    public String getEmailOnApprovalDeclineUserRoleGroupId() {
        return getValidString(EmailOnApprovalDeclineUserRoleGroupId);
    }

    public void setEmailOnApprovalDeclineUserRoleGroupId(String emailOnApprovalDeclineUserRoleGroupId) {
        EmailOnApprovalDeclineUserRoleGroupId = emailOnApprovalDeclineUserRoleGroupId;
    }

    public String getEmailOnCancellationUserRoleGroupId() {
        return getValidString(EmailOnCancellationUserRoleGroupId);
    }

    public void setEmailOnCancellationUserRoleGroupId(String emailOnCancellationUserRoleGroupId) {
        EmailOnCancellationUserRoleGroupId = emailOnCancellationUserRoleGroupId;
    }

    public String getEmployeeMembersMessage() {
        return getValidString(EmployeeMembersMessage);
    }

    public void setEmployeeMembersMessage(String employeeMembersMessage) {
        EmployeeMembersMessage = employeeMembersMessage;
    }

    public String getPeriodiCity() {
        return getValidString(PeriodiCity);
    }

    public void setPeriodiCity(String periodiCity) {
        PeriodiCity = periodiCity;
    }

    public String getAssignDay() {
        return getValidString(AssignDay);
    }

    public void setAssignDay(String assignDay) {
        AssignDay = assignDay;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it alter this model's
     * contents; the result is null when nothing was set.
     */
    public List<NoOfDaysModel> getNoOffDays() {
        return NoOffDays;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show
     * through getNoOffDays.
     */
    public void setNoOffDays(List<NoOfDaysModel> noOffDays) {
        NoOffDays = noOffDays;
    }

    /**
     * The text form is getName, so it also goes through getValidString; anything that prints this
     * model shows its name.
     */
    @Override
    public String toString() {
        return getName();
    }


}
