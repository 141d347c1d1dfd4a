/*
 * Models one image or file entry and offers three constructors, each filling a different subset of
 * fields. Fields a constructor does not set keep their defaults: null for objects, false for
 * booleans, 0 for length. There are two separate selection flags, the public primitive isSelected
 * and the boxed selected behind getSelected and setSelected, and writing one does not change the
 * other. Several accessors read the same field: getDataPath and getfirstimgFile both return
 * dataPath, and getDataDate and getDate both return dataDate.
 */
package com.android.modal;

import java.util.Date;

public class ImagesData {

    private String Res;
    public boolean isSelected;
    private Long dataId;
    private String dataName;
    private String dataPath;
    private String dataDate;
    /**
     * Only the first constructor or setSelected assigns this field, so objects built with the
     * other constructors return null from getSelected.
     */
    private Boolean selected;
    private String dataBacket;
    private boolean isFile,isDirectory;
    private Date date1;
    private String filepath;
    public long length = 0;

    /**
     * Used for entries identified by a numeric id and a bucket. filepath, length, date1, isFile
     * and isDirectory stay at their defaults.
     */
    public ImagesData(Long dataId, String dataName, String dataPath, String dataDate, String dataBacket, String Res, Boolean selected) {
        this.dataId = dataId;
        this.dataName = dataName;
        this.dataPath = dataPath;
        this.dataDate = dataDate;
        this.dataBacket = dataBacket;
        this.selected=selected;
        this.Res=Res;
    }
    /**
     * Keeps the file path separately in filepath, while the image path given as fileImage goes
     * into dataPath. dataId, dataBacket, Res and selected stay null.
     */
    public ImagesData(String filepath, String fileName, String fileImage, String fileDate, boolean isfile, boolean isDirectory, boolean isSelected, long length, Date date1) {
        this.dataName = fileName;
        this.dataPath = fileImage;
        this.dataDate = fileDate;
        this.isFile=isfile;
        this.isDirectory=isDirectory;
        this.isSelected=isSelected;
        this.length = length;
        this.date1 = date1;
        this.filepath = filepath;
    }
    /**
     * The lightest form, with only the path, name, date and the two type flags. isSelected is
     * false and length is 0.
     */
    public ImagesData(String fileImage, String fileName, String fileDate,boolean isfile,boolean isDirectory) {
        this.dataPath = fileImage;
        this.dataName = fileName;
        this.dataDate = fileDate;
        this.isFile=isfile;
        this.isDirectory=isDirectory;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public void setRes(String res) {
        Res = res;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void setDataDate(String dataDate) {
        this.dataDate = dataDate;
    }

    public Long getDataId() { return dataId;
    }

    public String getRes() {
        return Res;
    }

    public String getDataName() {
        return dataName;
    }

    public String getDataBacket() {
        return dataBacket;
    }

    public void setDataBacket(String dataBacket) {
        this.dataBacket = dataBacket;
    }

    public String getDataPath() {
        return dataPath;
    }

    public String getDataDate() {
        return dataDate;
    }

    public Boolean getSelected() {
        return selected;
    }


    /**
     * Returns the opposite of its argument without storing it. A null argument throws
     * NullPointerException when it is unboxed.
     */
    public Boolean togalChecked(Boolean selected) {
        return !selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public   String getfirstimgFile() {
        return dataPath;
    }

    public String getDate() {
        return dataDate;
    }
    public long getLength() {
        return length;
    }
    public Date getDate1() {
        return date1;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilePath(String filepath) {
        this.filepath = filepath;
    }
    public boolean isFile() {
        return isFile;
    }


    public boolean isDirectory() {
        return isDirectory;
    }

    /**
     * Writes dataPath and returns the new value, so it works the same as setDataPath followed by
     * getDataPath.
     */
    public String setfirstimgFile(String firstimgFile) {
        this.dataPath = firstimgFile;
        return dataPath;
    }


}
