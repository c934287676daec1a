/*
 * Makes the category bean passable through an Android Parcel, writing its scalar fields and then
 * its questions, which are wrapped as QuestionBeanSerializable so each item can be parcelled. The
 * Parcel constructor, reached through CREATOR, reads the fields back in exactly the order
 * writeToParcel writes them.
 */
package com.garritia.babynames.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.garritia.babynames.server.beans.CategoryBean;
import com.garritia.babynames.server.beans.QuestionBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryBeanSerializable extends CategoryBean implements Parcelable{

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getDescription());
		dest.writeString(getMyStatsTitle());
		dest.writeString(getName());
		dest.writeString(getStatsTitle());
		dest.writeInt(getIsDefault());
		dest.writeInt(getShowStats());
		dest.writeLong(getId());
		// listQ stays null when there are no questions, so writeTypedList then writes a null-list
		// marker instead of a count.
		List<QuestionBeanSerializable> listQ=null;
		// Each question is wrapped at write time because the stored list holds plain QuestionBean
		// items.
		for(int x=0;x<getQuestions().size();x++){
			if(x==0)listQ = new ArrayList<QuestionBeanSerializable>();
			listQ.add(new QuestionBeanSerializable(getQuestions().get(x)));
		}
		dest.writeTypedList(listQ);
	}
	
	public static final Parcelable.Creator<CategoryBeanSerializable > CREATOR = new Parcelable.Creator<CategoryBeanSerializable>() {
		public CategoryBeanSerializable createFromParcel(Parcel in) {
			return new CategoryBeanSerializable (in);
		}

		public CategoryBeanSerializable[] newArray(int size) {
			return new CategoryBeanSerializable[size];
		}

	};	
	
	public CategoryBeanSerializable(CategoryBean category){
		super();
		this.setDescription(category.getDescription());
		this.setId(category.getId());
		this.setIsDefault(category.getIsDefault());
		this.setMyStatsTitle(category.getMyStatsTitle());
		this.setName(category.getName());
		this.setShowStats(category.getShowStats());
		this.setStatsTitle(category.getStatsTitle());
		this.setQuestions(category.getQuestions());
	}
	public CategoryBeanSerializable(){
		super();
	}
	
	public CategoryBeanSerializable(Parcel in){
		// Reads must mirror writeToParcel: four strings, two ints, one long, then the typed list;
		// a change to either order must be made in the other.
		this.setDescription(in.readString());
		this.setMyStatsTitle(in.readString());
		this.setName(in.readString());
		this.setStatsTitle(in.readString());
		this.setIsDefault(in.readInt());
		this.setShowStats(in.readInt());
		this.setId(in.readLong());
		ArrayList<QuestionBeanSerializable> questions = new ArrayList<QuestionBeanSerializable>();
		in.readTypedList(questions,QuestionBeanSerializable.CREATOR);
		// The cast through Object is needed because the compiler does not accept a list of the
		// subclass as a List<QuestionBean>; the elements are QuestionBeanSerializable, which
		// extends QuestionBean.
		this.setQuestions((List<QuestionBean>)(Object)questions);
	}

}
