/*
 * Request model for a notice: apply date, branch, class and section ids, text, a list of Students
 * strings, a single File, a list of Files and VideoLinkModel entries in VideLinks. Unlike its
 * sibling request models, it carries no @RequestJSON annotation.
 */
package com.app.model.teacher.webrequestmodel;

import com.app.model.VideoLinkModel;
import com.app.model.webrequestmodel.AppBaseRequestModel;

import java.io.File;
import java.util.List;

public class SaveNotificationRequestModel extends AppBaseRequestModel {

    public String ApplyDate;
    public String BranchId;
    public String ClassId;
    public String SectionId;
    public String NoticeText;
    public List<String> Students;
    public File file;
    public List<VideoLinkModel> VideLinks;

    public List<File> files;

}
