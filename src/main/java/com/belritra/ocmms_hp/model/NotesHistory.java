/*
 * Stores one note history record as a mutable JavaBean: integer identifiers, boolean status flags,
 * free-text notes, dates kept as strings, and a list of ActivityDetails. No method reads or
 * combines fields: each getter returns its field as stored and each setter overwrites it, so
 * setters may run in any order and any link between flags is up to callers. Unset fields keep Java
 * defaults, which are 0 for ints, false for booleans, and null for Strings and the list. Boolean
 * accessors use the is prefix, which JavaBeans introspection expects for primitive boolean
 * properties.
 */
package com.belritra.ocmms_hp.model;

import java.util.List;

public class NotesHistory {
    /**
     * id, version and appID are primitive ints, so an unset value reads as 0 and cannot be told
     * apart from a real 0.
     */
    private int id;
    private int version;
    private int appID;

    /**
     * Approve, clarification, inspection close and reject each pair a boolean flag with a String
     * note. Nothing here forces a true flag to carry a non-null note, or stops several flags being
     * true at once.
     */
    private boolean approveStatus;
    private String approveNote;
    private String noteBy;

    private String forwardedTo;

    private boolean clarificationStatus;
    private String clarificationNote;
    /**
     * Both timestamps are plain Strings with no parsing or format check, so their format is
     * whatever the caller supplies.
     */
    private String dateCreated;
    private String fileNote;
    private boolean inspection;

    private boolean inspectionCloseStatus;
    private String inspectionCloseNote;
    private String inspectionNote;
    private String lastUpdated;

    /**
     * officer and officerForward are free text kept apart from the numeric roleID and
     * roleForwardID, and no code keeps the two in step.
     */
    private String officer;
    private String officerForward;
    private boolean rejectStatus;
    private String rejectNote;
    /**
     * A role ID that was never set reads as 0, the same as an explicit 0.
     */
    private int roleID;
    private int roleForwardID;
    /**
     * There are five independent attachment flags, one per note kind, and none is derived from
     * another flag or from whether the matching note is present.
     */
    private boolean attachedFileStatus;
    private boolean clarificationAttachedFileStatus;
    private boolean inspectionAttachedFileStatus;
    private boolean inspectionCloseAttachedFileStatus;
    private boolean clarificationReplyAttachedFileStatus;

    /**
     * returnNote goes with returnedStatus below, while resubmitStatus is a separate flag that
     * neither of them sets.
     */
    private String returnNote;

    private boolean returnedStatus;
    private boolean resubmitStatus;

    /**
     * This String is separate from the boolean approveStatus, so setting one leaves the other
     * unchanged.
     */
    private String approvalStatus;
    private String securityDesc;
    private String securityStatus;
    private String noticeType;
    /**
     * Clarification days are stored as text, so a reader must parse the value and handle null or
     * non-numeric content itself.
     */
    private String clarificationDays;

    /**
     * The descriptive text and the activity list are set separately, and nothing keeps the text
     * consistent with the list's contents.
     */
    private String activityDescData;
    private List<ActivityDetails> activityDetaislList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getAppID() {
        return appID;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public boolean isApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(boolean approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getApproveNote() {
        return approveNote;
    }

    public void setApproveNote(String approveNote) {
        this.approveNote = approveNote;
    }

    public String getNoteBy() {
        return noteBy;
    }

    public void setNoteBy(String noteBy) {
        this.noteBy = noteBy;
    }

    public String getForwardedTo() {
        return forwardedTo;
    }

    public void setForwardedTo(String forwardedTo) {
        this.forwardedTo = forwardedTo;
    }

    public boolean isClarificationStatus() {
        return clarificationStatus;
    }

    public void setClarificationStatus(boolean clarificationStatus) {
        this.clarificationStatus = clarificationStatus;
    }

    public String getClarificationNote() {
        return clarificationNote;
    }

    public void setClarificationNote(String clarificationNote) {
        this.clarificationNote = clarificationNote;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getFileNote() {
        return fileNote;
    }

    public void setFileNote(String fileNote) {
        this.fileNote = fileNote;
    }

    public boolean isInspection() {
        return inspection;
    }

    public void setInspection(boolean inspection) {
        this.inspection = inspection;
    }

    public boolean isInspectionCloseStatus() {
        return inspectionCloseStatus;
    }

    public void setInspectionCloseStatus(boolean inspectionCloseStatus) {
        this.inspectionCloseStatus = inspectionCloseStatus;
    }

    public String getInspectionCloseNote() {
        return inspectionCloseNote;
    }

    public void setInspectionCloseNote(String inspectionCloseNote) {
        this.inspectionCloseNote = inspectionCloseNote;
    }

    public String getInspectionNote() {
        return inspectionNote;
    }

    public void setInspectionNote(String inspectionNote) {
        this.inspectionNote = inspectionNote;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getOfficer() {
        return officer;
    }

    public void setOfficer(String officer) {
        this.officer = officer;
    }

    public String getOfficerForward() {
        return officerForward;
    }

    public void setOfficerForward(String officerForward) {
        this.officerForward = officerForward;
    }

    public boolean isRejectStatus() {
        return rejectStatus;
    }

    public void setRejectStatus(boolean rejectStatus) {
        this.rejectStatus = rejectStatus;
    }

    public String getRejectNote() {
        return rejectNote;
    }

    public void setRejectNote(String rejectNote) {
        this.rejectNote = rejectNote;
    }

    public int getRoleID() {
        return roleID;
    }

    /**
     * Accepts any int, negative or zero included, because no range check is made.
     */
    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public int getRoleForwardID() {
        return roleForwardID;
    }

    public void setRoleForwardID(int roleForwardID) {
        this.roleForwardID = roleForwardID;
    }

    public boolean isAttachedFileStatus() {
        return attachedFileStatus;
    }

    public void setAttachedFileStatus(boolean attachedFileStatus) {
        this.attachedFileStatus = attachedFileStatus;
    }

    public boolean isClarificationAttachedFileStatus() {
        return clarificationAttachedFileStatus;
    }

    public void setClarificationAttachedFileStatus(boolean clarificationAttachedFileStatus) {
        this.clarificationAttachedFileStatus = clarificationAttachedFileStatus;
    }

    public boolean isInspectionAttachedFileStatus() {
        return inspectionAttachedFileStatus;
    }

    public void setInspectionAttachedFileStatus(boolean inspectionAttachedFileStatus) {
        this.inspectionAttachedFileStatus = inspectionAttachedFileStatus;
    }

    public boolean isInspectionCloseAttachedFileStatus() {
        return inspectionCloseAttachedFileStatus;
    }

    public void setInspectionCloseAttachedFileStatus(boolean inspectionCloseAttachedFileStatus) {
        this.inspectionCloseAttachedFileStatus = inspectionCloseAttachedFileStatus;
    }

    public boolean isClarificationReplyAttachedFileStatus() {
        return clarificationReplyAttachedFileStatus;
    }

    public void setClarificationReplyAttachedFileStatus(boolean clarificationReplyAttachedFileStatus) {
        this.clarificationReplyAttachedFileStatus = clarificationReplyAttachedFileStatus;
    }

    public String getReturnNote() {
        return returnNote;
    }

    public void setReturnNote(String returnNote) {
        this.returnNote = returnNote;
    }

    public boolean isReturnedStatus() {
        return returnedStatus;
    }

    public void setReturnedStatus(boolean returnedStatus) {
        this.returnedStatus = returnedStatus;
    }

    public String getSecurityDesc() {
        return securityDesc;
    }

    public void setSecurityDesc(String securityDesc) {
        this.securityDesc = securityDesc;
    }

    public String getSecurityStatus() {
        return securityStatus;
    }

    public void setSecurityStatus(String securityStatus) {
        this.securityStatus = securityStatus;
    }

    public boolean isResubmitStatus() {
        return resubmitStatus;
    }

    public void setResubmitStatus(boolean resubmitStatus) {
        this.resubmitStatus = resubmitStatus;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getClarificationDays() {
        return clarificationDays;
    }

    /**
     * Accepts any String, null included, without checking that it holds a number.
     */
    public void setClarificationDays(String clarificationDays) {
        this.clarificationDays = clarificationDays;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getActivityDescData() {
        return activityDescData;
    }

    public void setActivityDescData(String activityDescData) {
        this.activityDescData = activityDescData;
    }

    /**
     * Returns the stored list reference itself, or null if never set, so callers must check for
     * null before iterating.
     */
    public List<ActivityDetails> getActivityDetaislList() {
        return activityDetaislList;
    }

    /**
     * Keeps the caller's list reference without copying it, so a later change the caller makes to
     * that list shows through this object.
     */
    public void setActivityDetaislList(List<ActivityDetails> activityDetaislList) {
        this.activityDetaislList = activityDetaislList;
    }
}
