/*
 * Empty request: no fields here and none inherited.
 */
package com.app.model.webrequestmodel;

public class LibrarySearchRequestModel extends AppBaseRequestModel {
}
