/*
 * Holds a campus id and its list of sections, each a SectionsBean carrying its own ItemsBean
 * entries, as a Message subtype with no logic.
 */
package com.cyveria.sharingcampus.home.newmodel;

import java.util.List;

public class DataBean extends Message {
    private int campusId;
    private List<SectionsBean> sections;

    public int getCampusId() {
        return campusId;
    }

    public void setCampusId(int campusId) {
        this.campusId = campusId;
    }

    public List<SectionsBean> getSections() {
        return sections;
    }

    public void setSections(List<SectionsBean> sections) {
        this.sections = sections;
    }


}
