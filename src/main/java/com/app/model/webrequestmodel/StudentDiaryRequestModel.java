/*
 * An empty request type; neither it nor AppBaseRequestModel holds a field.
 */
package com.app.model.webrequestmodel;

public class StudentDiaryRequestModel extends AppBaseRequestModel {
}
