/*
 * Adds to ServerResponse's status and message the list of NotesHistory entries for one reply. The
 * list stays null until its setter runs.
 */
package com.belritra.ocmms_hp.model;

import java.util.List;

/**
 * A reply with the notes of one application.
 */
public class NotesHistoryDetails extends ServerResponse {
    private List<NotesHistory> notesHistoryList;

    public List<NotesHistory> getNotesHistoryList() {
        return notesHistoryList;
    }

    public void setNotesHistoryList(List<NotesHistory> notesHistoryList) {
        this.notesHistoryList = notesHistoryList;
    }
}
