/*
 * Holds a lesson detail result: ids, title, age bracket, grade, author and video fields as
 * Strings, plus five lists of content, questions, observations, categories and process photos.
 * Every list starts as an empty ArrayList, so a fresh instance returns empty lists rather than
 * null from its getters. That stays true until a setter stores null. Beyond the accessors there is
 * no logic.
 */
package com.jalmeza.android.teacherpublic.bean.discover;

import com.jalmeza.android.teacherpublic.bean.Base;
import com.jalmeza.android.teacherpublic.bean.category.CategoryDetailsCategoryItem;
import com.jalmeza.android.teacherpublic.bean.category.CategoryObservationItem;
import com.jalmeza.android.teacherpublic.bean.category.CategoryQuestionItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailResult extends Base
{
    private String age_bracket;
    private String grade;
    private String category_id;
    private String lesson_plan_id;
    private String title;
    private String video_cover;
    private String video;
    /**
     * Starts empty rather than null, so code can iterate it straight away; setProcess_photo
     * replaces the whole list rather than adding to it.
     */
    private List<String> process_photo = new ArrayList<>();
    /**
     * These four lists have no access modifier, so other classes in this package can read or
     * replace them directly without going through the setters.
     */
    List<CategoryDetailItem> content = new ArrayList<>();
    List<CategoryQuestionItem> question = new ArrayList<>();
    List<CategoryObservationItem> observation = new ArrayList<>();
    List<CategoryDetailsCategoryItem> category = new ArrayList<>();

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getLesson_plan_id() {
        return lesson_plan_id;
    }

    public void setLesson_plan_id(String lesson_plan_id) {
        this.lesson_plan_id = lesson_plan_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getProcess_photo() {
        return process_photo;
    }

    public void setProcess_photo(List<String> process_photo) {
        this.process_photo = process_photo;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

	public String getTheory_id() {
		return theory_id;
	}

	public void setTheory_id(String theory_id) {
		this.theory_id = theory_id;
	}

	/**
	 * Declared between accessors; it is still a normal instance field and starts as null.
	 */
	private String theory_id;
    public String getAge_bracket() {
        return age_bracket;
    }

    public void setAge_bracket(String age_bracket) {
        this.age_bracket = age_bracket;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    private String author;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller change this
     * object.
     */
    public List<CategoryDetailItem> getContent()
    {
        return content;
    }

    public void setContent(List<CategoryDetailItem> content)
    {
        this.content = content;
    }

    public List<CategoryQuestionItem> getQuestion()
    {
        return question;
    }

    public void setQuestion(List<CategoryQuestionItem> question)
    {
        this.question = question;
    }

    public List<CategoryObservationItem> getObservation()
    {
        return observation;
    }

    public void setObservation(List<CategoryObservationItem> observation)
    {
        this.observation = observation;
    }

    public List<CategoryDetailsCategoryItem> getCategory()
    {
        return category;
    }

    public void setCategory(List<CategoryDetailsCategoryItem> category)
    {
        this.category = category;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }
}
