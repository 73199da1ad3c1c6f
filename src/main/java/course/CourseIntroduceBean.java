/*
 * Holds a course introduction's text and web URL as public strings that default to empty, printed
 * together by toString.
 */
package course;

public class CourseIntroduceBean {

    /**课程介绍文本内容*/
    public String textContent = "";

    /**网页url*/
    public String webUrl = "";


    @Override
    public String toString() {
        return "CourseIntroduceBean{" +
                "textContent='" + textContent + '\'' +
                ", webUrl='" + webUrl + '\'' +
                '}';
    }
}
