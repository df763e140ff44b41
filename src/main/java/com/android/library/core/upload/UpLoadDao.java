/*
 * Carries one upload request, namely its target URL, form parameters and local file path, together
 * with an integer state taken from UpLoadFileState, and can be passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the four fields in the same
 * order, or values land in the wrong fields.
 */
package com.android.library.core.upload;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.HashMap;

@Keep
public class UpLoadDao implements Parcelable{

    private String serviceUrl;//请求地址
    private HashMap<String, String> params;//请求参数
    private String filePath;//文件地址

    public static final Parcelable.Creator<UpLoadDao> CREATOR = new Parcelable.Creator<UpLoadDao>() {
        public UpLoadDao createFromParcel(Parcel in) {
            return new UpLoadDao(in);
        }

        public UpLoadDao[] newArray(int size) {
            return new UpLoadDao[size];
        }
    };

    protected UpLoadDao(Parcel in) {
        serviceUrl = in.readString();
        // Parameters travel as a Serializable, so the cast restores the HashMap that writeToParcel
        // wrote.
        params = (HashMap) in.readSerializable();
        filePath = in.readString();
        // Field initializers run before this constructor body, so the wait default is overwritten
        // by the state that was written.
        nState = in.readInt();
    }


    public UpLoadDao(String serviceUrl, String filePath,HashMap<String, String> params) {
        this.serviceUrl = serviceUrl;
        this.filePath = filePath;
        this.params = params;
    }


    private int nState = UpLoadFileState.wait;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFilePath() {
        return filePath;
    }

    public HashMap<String, String> getParams() {
        // A null map yields a fresh empty map that is not stored, so entries put into the returned
        // map are lost.
        if(params == null){
            return new HashMap<>();
        }
        return params;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public int getnState() {
        return nState;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setState(int nState){
        this.nState = nState;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceUrl);
        dest.writeSerializable(params);
        dest.writeString(filePath);
        dest.writeInt(nState);
    }
}
