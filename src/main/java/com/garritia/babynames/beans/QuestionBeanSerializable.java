/*
 * Makes a question bean passable through an Android Parcel by writing its four strings, two ints
 * and id in a fixed order, which the Parcel constructor reads back in the same order.
 * CategoryBeanSerializable relies on CREATOR and writeToParcel for each item of its typed question
 * list.
 */
package com.garritia.babynames.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.garritia.babynames.server.beans.QuestionBean;

public class QuestionBeanSerializable extends QuestionBean implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order matches CategoryBeanSerializable's scalar fields, but only this class's
		// Parcel constructor reads this stream, so that constructor is the one that must stay in
		// step.
		dest.writeString(getDescription());
		dest.writeString(getMyStatsTitle());
		dest.writeString(getName());
		dest.writeString(getStatsTitle());
		dest.writeInt(getIsDefault());
		dest.writeInt(getShowStats());
		dest.writeLong(getId());
	}
	
	
	public static final Parcelable.Creator<QuestionBeanSerializable > CREATOR = new Parcelable.Creator<QuestionBeanSerializable>() {
		public QuestionBeanSerializable createFromParcel(Parcel in) {
			return new QuestionBeanSerializable (in);
		}

		public QuestionBeanSerializable[] newArray(int size) {
			return new QuestionBeanSerializable[size];
		}

	};	
	
	/**
	 * Copies each scalar field from the given bean so a plain QuestionBean can be parcelled.
	 */
	public QuestionBeanSerializable(QuestionBean question){
		super();
		this.setDescription(question.getDescription());
		this.setId(question.getId());
		this.setIsDefault(question.getIsDefault());
		this.setMyStatsTitle(question.getMyStatsTitle());
		this.setName(question.getName());
		this.setShowStats(question.getShowStats());
		this.setStatsTitle(question.getStatsTitle());
	}
	public QuestionBeanSerializable(){
		super();
	}
	
	public QuestionBeanSerializable(Parcel in){
		this.setDescription(in.readString());
		this.setMyStatsTitle(in.readString());
		this.setName(in.readString());
		this.setStatsTitle(in.readString());
		this.setIsDefault(in.readInt());
		this.setShowStats(in.readInt());
		this.setId(in.readLong());
	}

}
