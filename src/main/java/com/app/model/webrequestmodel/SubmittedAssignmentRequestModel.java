/*
 * Empty request type with nothing own or inherited.
 */
package com.app.model.webrequestmodel;

public class SubmittedAssignmentRequestModel extends AppBaseRequestModel {
}
