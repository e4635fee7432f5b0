package com.app.model;

import com.app.appbase.AppBaseModel;

public class NotificationCount extends AppBaseModel {

    /**
     * Each count is 0 when the answer lacks its key.
     */
    private int Diary;
    private int LiveClass;
    private int LMS;
    private int Notification;
    private int Alert;
    private int Chat;
    private int Gallery;
    private int Faculty;
    private int TimeTable;
    private int Fee;
    private int Exam;
    private int Test;
    private int Transport;
    private int Hostel;
    private int Library;
    private int Attendance;

    public int getDiary() {
        return Diary;
    }

    public int getLiveClass() {
        return LiveClass;
    }

    public int getLMS() {
        return LMS;
    }

    public int getNotification() {
        return Notification;
    }

    public int getAlert() {
        return Alert;
    }

    public int getChat() {
        return Chat;
    }

    public int getGallery() {
        return Gallery;
    }

    public int getFaculty() {
        return Faculty;
    }

    public int getTimeTable() {
        return TimeTable;
    }

    public int getFee() {
        return Fee;
    }

    public int getExam() {
        return Exam;
    }

    public int getTest() {
        return Test;
    }

    public int getTransport() {
        return Transport;
    }

    public int getHostel() {
        return Hostel;
    }

    public int getLibrary() {
        return Library;
    }

    public int getAttendance() {
        return Attendance;
    }

    /**
     * Takes the counts of another, e.g. the server's latest ones.
     */
    public void update(NotificationCount count) {
        // A null count leaves the current counts unchanged.
        if (count == null) return;
        // Every count field is copied here; a new field needs its own line, or it keeps its old
        // value.
        Diary = count.Diary;
        LiveClass = count.LiveClass;
        LMS = count.LMS;
        Notification = count.Notification;
        Alert = count.Alert;
        Chat = count.Chat;
        Gallery = count.Gallery;
        Faculty = count.Faculty;
        TimeTable = count.TimeTable;
        Fee = count.Fee;
        Exam = count.Exam;
        Test = count.Test;
        Transport = count.Transport;
        Hostel = count.Hostel;
        Library = count.Library;
        Attendance = count.Attendance;
    }
}
