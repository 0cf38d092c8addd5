package com.rensarix.duoyou.subject.data.entity;

/**
 *    desc   : 答题题目 (one entry of data.list of mjb/questions)
 *
 * answer is the number (1 to 3) of the right option. KnowledgeActivity keeps it as a view tag and
 * reads it back with an (int) cast, so it must stay an Integer.
 */
public class QuestionsBean {

    private Integer num;
    private String question;
    private String id;
    private Integer answer;
    private String option1;
    private String option2;
    private String option3;

    public Integer getNum() {
        return num;
    }

    public String getQuestion() {
        return question;
    }

    public String getId() {
        return id;
    }

    public Integer getAnswer() {
        return answer;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }
}
