/*
 * An empty request type, neither declaring nor inheriting a field.
 */
package com.app.model.webrequestmodel;

public class HomeworkDropRequestModel extends AppBaseRequestModel {
}
