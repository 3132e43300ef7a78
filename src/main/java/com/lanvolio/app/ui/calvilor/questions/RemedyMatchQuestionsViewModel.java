/*
 * Runs a remedy-matching questionnaire. The screen answers the question held in currentQuestion
 * through answerQuestion or answerBmi, and each accepted answer is pushed on a history stack. The
 * next question follows the answer's next-question number, or else the next entry of the question
 * array. goBack pops the last record to return to its question, or raises exitEvent when nothing
 * is recorded. Once the last question in the array is answered, points for every recorded answer
 * and for the average session snore score are summed from the remote score table, and the matched
 * remedies are filtered, ranked, saved, logged and published on matchedRemediesEvent.
 */
package com.lanvolio.app.ui.calvilor.questions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

import com.lanvolio.app.data.Session;
import com.lanvolio.app.ui.calvilor.data.MatchedRemedy;
import com.lanvolio.app.ui.calvilor.data.RemedyMatchEntryScores;
import com.lanvolio.app.ui.calvilor.data.RemedyMatchRemedy;
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItemType.MatchType;

import ff.Pair;

import ga.Answer;
import ga.AnswerGroup;
import ga.Question;

import gf.CollectionsKt;
import gf.MapsKt;

import j8.AppSettings;
import j8.ErrorLogger;
import j8.RemoteSettings;
import j8.SessionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import ob.Event;

import sf.Intrinsics;

public final class RemedyMatchQuestionsViewModel extends ViewModel implements r_2 {
    /**
     * Supplies the locale used to drop locale-limited remedies and stores the final matched list.
     */
    private final AppSettings settings;

    private final SessionManager sessionManager;

    private final RemoteSettings remoteSettings;

    private final MutableLiveData<Question> currentQuestionData;

    private final LiveData<Question> currentQuestion;

    private final Event<Question> questionEvent;

    private final Event<ArrayList<MatchedRemedy>> matchedRemediesEvent;

    private final Event<Void> exitEvent;

    private final Event<Void> bmiCalculateEvent;

    /**
     * Keyed by answer key; each entry is turned into a map from remedy name to the points that
     * answer adds.
     */
    private final Map<String, RemedyMatchEntryScores> remedyScoreTable;

    /**
     * One record per accepted answer, in answer order; goBack pops from the top and completion
     * replays the whole stack.
     */
    private final Stack<RemedyMatchQuestionsViewModel.AnswerRecord> answerHistory;

    /**
     * Keyed by RemedyMatchRemedy names so lookups in findRemedy and valueOf match; seeded with 0
     * for every remedy and rebuilt from zero at completion.
     */
    private final HashMap<String, Integer> remedyScores;

    /**
     * Held in Question.values() order; question numbers are 1-based, so question number n sits at
     * index n - 1 in this array.
     */
    private final Question[] questions;

    private int questionIndex;

    public RemedyMatchQuestionsViewModel(AppSettings settings,
                                         SessionManager sessionManager,
                                         RemoteSettings remoteSettings) {

        super();
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(sessionManager, "sessionManager");
        Intrinsics.checkNotNullParameter(remoteSettings, "remoteSettings");
        this.settings = settings;
        this.sessionManager = sessionManager;
        this.remoteSettings = remoteSettings;
        currentQuestionData = new MutableLiveData<>(
                (Question) Question.GENERAL_1_HOW_OLD_ARE_YOU);
        currentQuestion = currentQuestionData;
        questionEvent = new Event<>();
        matchedRemediesEvent = new Event<>();
        exitEvent = new Event<>();
        bmiCalculateEvent = new Event<>();
        Map<String, RemedyMatchEntryScores> scoreTable = remoteSettings
                .getRemedyMatchScoreTable();
        Intrinsics.checkNotNullExpressionValue((Object) scoreTable,
                "remoteSettings.remedyMatchScoreTable");
        remedyScoreTable = scoreTable;
        answerHistory = new Stack();
        remedyScores = new HashMap();
        RemedyMatchRemedy[] remedies = RemedyMatchRemedy.values();
        questions = Question.values();
        int index = 0;

        // Every remedy starts with a score of zero
        for (int count = remedies.length; index < count; ++index) {
            RemedyMatchRemedy remedy = remedies[index];
            String name = remedy.name();
            remedyScores.put(name, Integer.valueOf(0));
        }

    }

    private final void applyAverageSnoreScore() {
        Answer answer = getAverageSnoreAnswer();
        if (answer != null) {
            addAnswerScores(answer);
        }

    }

    /**
     * Adds each remedy's points from the answer's score-table entry onto its running total; for
     * example, an entry giving A 5 points while A stands at 12 leaves A at 17. A name not yet in
     * remedyScores starts from 0 and so joins the totals, and null point values are skipped.
     */
    private final void addAnswerScores(Answer answer) {
        RemedyMatchEntryScores entryScores = (RemedyMatchEntryScores) remedyScoreTable.get(answer.getKey());
        Map scoreMap;
        if (entryScores != null) {
            scoreMap = entryScores.toMap();
        } else {
            scoreMap = null;
        }

        if (scoreMap != null) {
            Iterator keyIterator = scoreMap.keySet().iterator();

            while (keyIterator.hasNext()) {
                String remedyName = (String) keyIterator.next();
                Integer score = (Integer) scoreMap.get(remedyName);
                if (score != null) {
                    int points = score.intValue();
                    Integer current = (Integer) remedyScores.get(remedyName);
                    if (current == null) {
                        current = Integer.valueOf(0);
                    }

                    remedyScores.put(remedyName, Integer.valueOf(current.intValue() + points));
                }
            }

        } else {
            // A missing table entry is only logged, so that answer adds no points and the
            // questionnaire carries on.
            logMissingScoreTable(answer.getKey());
        }
    }

    // Picks the answer matching the average snore score, once there are more than three sessions
    private final Answer getAverageSnoreAnswer() {
        List<Session> sessions = sessionManager.getSessions();
        if (sessions.size() > 3) {
            int total = 0;
            for (Session session : sessions) {
                total += (int) session.snoreScore;
            }

            // Integer division after each snoreScore is truncated to int: four sessions summing to
            // 79 give 19, the first answer; summing to 100 give 25, the second; 200 give 50, the
            // third.
            int average = total / sessions.size();
            return average < 20 ? (Answer) AnswerGroup.GENERAL_2_AVERAGE_SNORE_SCORE.getAnswers()
                    .get(0) : (average < 50 ? (Answer) AnswerGroup.GENERAL_2_AVERAGE_SNORE_SCORE.getAnswers()
                    .get(1) : (Answer) AnswerGroup.GENERAL_2_AVERAGE_SNORE_SCORE.getAnswers()
                    .get(2));
        } else {
            return null;
        }
    }

    /**
     * Above 20 is strong and 10 to 20 is intermediate; for example, 21 gives STRONG, 10 gives
     * INTERMEDIATE and 9 gives NONE.
     */
    private final MatchType toMatchType(int score) {
        if (score > 20) {
            return MatchType.STRONG;
        } else if (score >= 10) {
            return MatchType.INTERMEDIATE;
        } else {
            return MatchType.NONE;
        }
    }

    /**
     * Linear search by exact enum name; returns null for score-table names that are not remedies,
     * which the caller then skips.
     */
    private static RemedyMatchRemedy findRemedy(String name) {
        for (RemedyMatchRemedy remedy : RemedyMatchRemedy.values()) {
            if (remedy.name().equals(name)) {
                return remedy;
            }
        }
        return null;
    }

    private final void logMissingScoreTable(String answerKey) {
        StringBuilder message = new StringBuilder();
        message.append("Could not extract answerScoreMap from ");
        message.append(answerKey);
        ErrorLogger.logException(new Exception(message.toString()));
    }

    /**
     * answerIndex is the 1-based position of the chosen answer, kept in the record for the result
     * log.
     */
    private final void selectAnswer(Answer answer, int answerIndex) {
        Question question = (Question) currentQuestionData.f();
        Intrinsics.checkNotNull(question);
        answerHistory.add(new RemedyMatchQuestionsViewModel.AnswerRecord(question, answer, answerIndex));
        // Completion triggers only after an answer to the last array entry is recorded; no further
        // question is set in that case.
        if (questionIndex >= questions.length - 1) {
            // Totals are cleared and replayed from the full history so that answers removed with
            // goBack, or given again, are not counted twice.
            for (Map.Entry<String, Integer> scoreEntry : remedyScores.entrySet()) {
                scoreEntry.setValue(Integer.valueOf(0));
            }
            Iterator<RemedyMatchQuestionsViewModel.AnswerRecord> historyIterator = answerHistory.iterator();

            while (historyIterator.hasNext()) {
                addAnswerScores(historyIterator.next().getAnswer());
            }

            // The snore-derived answer is scored here only, never pushed on the history, so goBack
            // cannot remove it and it has no entry in the logged answer indices.
            applyAverageSnoreScore();

            // Keep remedies that scored at least 10 points
            Collection<Pair> scoredRemedies = new ArrayList<>();
            // For example, totals of A 25, B 12 and C 7 keep only A and B.
            for (Object entry : (Iterable) MapsKt.toList(remedyScores)) {
                Pair pair = (Pair) entry;
                if (((Number) pair.d()).intValue() >= 10) {
                    scoredRemedies.add(pair);
                }
            }

            // ScoreComparator puts the highest score first, so every strong match precedes every
            // intermediate one.
            Iterable sortedRemedies = (Iterable) CollectionsKt.sortedWith(
                    scoredRemedies, new ScoreComparator<>());

            // Drop remedies that are limited to other locales
            ArrayList<Pair> availableRemedies = new ArrayList<>();
            for (Object entry : sortedRemedies) {
                Pair pair = (Pair) entry;
                RemedyMatchRemedy known = findRemedy((String) pair.c());
                if (known == null) {
                    continue;
                }
                List<String> limitedLocales = known.getItem().getLimitedLocales();
                // A null locale list means the remedy is offered everywhere; otherwise the app
                // locale must be in the list.
                if (limitedLocales == null || limitedLocales.contains(settings.getLocale())) {
                    availableRemedies.add(pair);
                }
            }

            ArrayList<RemedyMatchRemedy> remedies = new ArrayList<>(CollectionsKt
                    .collectionSizeOrDefault(availableRemedies, 10));
            for (Pair pair : availableRemedies) {
                // valueOf succeeds here because findRemedy already matched each kept name to an
                // enum constant.
                remedies.add(RemedyMatchRemedy.valueOf((String) pair.c()));
            }

            ArrayList<MatchedRemedy> matchedRemedies = new ArrayList<>(CollectionsKt
                    .collectionSizeOrDefault(availableRemedies, 10));
            for (Pair pair : availableRemedies) {
                String name = (String) pair.c();
                // Every kept score is at least 10, so each type here is STRONG or INTERMEDIATE,
                // never NONE.
                MatchType type = toMatchType(((Number) pair.d()).intValue());
                matchedRemedies.add(new MatchedRemedy(name, type));
            }

            // All strong matches, plus intermediate ones while fewer than three are chosen (at least one)
            ArrayList<MatchedRemedy> selectedRemedies = new ArrayList<>();
            int intermediateCount = 0;
            // Example: one strong then three intermediate matches keeps the strong and two
            // intermediates, since the third finds three already chosen; four strong then
            // intermediates keeps all four plus only the first intermediate.
            for (MatchedRemedy remedy : matchedRemedies) {
                if (remedy.getMatchType() == MatchType.STRONG) {
                    selectedRemedies.add(remedy);
                } else if (remedy.getMatchType() == MatchType.INTERMEDIATE
                        && (intermediateCount < 1 || selectedRemedies.size() < 3)) {
                    selectedRemedies.add(remedy);
                    ++intermediateCount;
                }
            }

            ArrayList<MatchedRemedy> result = new ArrayList<>(selectedRemedies);
            Question[] allQuestions = Question.values();
            List history = CollectionsKt.u0(answerHistory);
            ArrayList<Integer> answerIndices = new ArrayList<>(allQuestions.length);

            // The chosen answer per question, 0 where it was skipped
            for (Question current : allQuestions) {
                RemedyMatchQuestionsViewModel.AnswerRecord found = null;
                for (Object item : (Iterable) history) {
                    RemedyMatchQuestionsViewModel.AnswerRecord record =
                            (RemedyMatchQuestionsViewModel.AnswerRecord) item;
                    if (record.getQuestion() == current) {
                        found = record;
                        break;
                    }
                }

                // Uses the first record found for each question; 0 cannot be mistaken for an
                // answer, because recorded positions start at 1.
                answerIndices.add(found != null ? found.getScore() : 0);
            }

            // The list is saved before it is logged with the remote table version and then
            // published to observers.
            settings.setMatchedRemedies(result);
            ErrorLogger.logRemedyMatchResult(remedies, answerIndices,
                    remoteSettings.getRemedyMatcherScoreTableVersion());
            matchedRemediesEvent.m(result);
            return;
        }

        if (answer.getNextQuestion() != null) {
            // nextQuestion is a 1-based question number; for example, 5 moves to index 4.
            questionIndex = answer.getNextQuestion().intValue() - 1;
        } else {
            questionIndex = questionIndex + 1;
        }

        currentQuestionData.m(questions[questionIndex]);
    }

    /**
     * Republishes the question currently shown through questionEvent, without changing navigation.
     */
    public final void emitCurrentQuestion() {
        questionEvent.m(currentQuestion.f());
    }

    public final Event<Void> getExitEvent() {
        return exitEvent;
    }

    public final Event<ArrayList<MatchedRemedy>> getMatchedRemediesEvent() {
        return matchedRemediesEvent;
    }

    public final LiveData<Question> getCurrentQuestion() {
        return currentQuestion;
    }

    public final Event<Void> getBmiCalculateEvent() {
        return bmiCalculateEvent;
    }

    public final Event<Question> getQuestionEvent() {
        return questionEvent;
    }

    /**
     * index is 1-based, so 2 picks the second answer. Answers with an action are not recorded;
     * only the BMI-calculate key raises bmiCalculateEvent, and the computed value returns through
     * answerBmi.
     */
    public final void answerQuestion(int index) {
        Question question = (Question) currentQuestion.f();
        Intrinsics.checkNotNull(question);
        if (index <= question.getAnswers().size()) {
            question = (Question) currentQuestion.f();
            Intrinsics.checkNotNull(question);
            Answer answer = (Answer) question.getAnswers().get(index - 1);
            if (answer.hasAction()) {
                if (Intrinsics.areEqual(answer.getKey(), "LIFESTYLE_1_BMI_CALCULATE")) {
                    bmiCalculateEvent.m((Void) null);
                }
            } else {
                selectAnswer(answer, index);
            }
        }

    }

    /**
     * With an empty history there is nothing to undo, so the screen is told to exit instead.
     */
    public final void goBack() {
        if (answerHistory.isEmpty()) {
            exitEvent.m((Void) null);
        } else {
            RemedyMatchQuestionsViewModel.AnswerRecord record = (RemedyMatchQuestionsViewModel.AnswerRecord) answerHistory
                    .pop();
            // The popped answer is gone from the history, so answering this question again pushes
            // a fresh record in its place.
            questionIndex = record.getQuestion().getNumber() - 1;
            currentQuestionData.m(record.getQuestion());
        }
    }

    /**
     * Maps the value onto the BMI answers with 1-based positions matching answerQuestion: 24.9
     * gives the first, 27 the second, and 30 or more the third.
     */
    public final void answerBmi(float bmi) {
        Question bmiQuestion = Question.LIFESTYLE_1_BMI;
        Answer answer;
        if (bmi < 25.0F) {
            answer = (Answer) bmiQuestion.getAnswers().get(0);
            selectAnswer(answer, 1);
        } else if (bmi < 30.0F) {
            answer = (Answer) bmiQuestion.getAnswers().get(1);
            selectAnswer(answer, 2);
        } else {
            answer = (Answer) bmiQuestion.getAnswers().get(2);
            selectAnswer(answer, 3);
        }

    }

    /**
     * One recorded answer: the question it was given for, the answer chosen and its 1-based
     * position.
     */
    private static final class AnswerRecord {
        private final Question question;

        private final Answer answer;

        /**
         * Holds the answer's 1-based position passed by selectAnswer, not points.
         */
        private final int score;

        public AnswerRecord(Question question, Answer answer, int score) {

            super();
            Intrinsics.checkNotNullParameter(question, "question");
            Intrinsics.checkNotNullParameter(answer, "answer");
            this.question = question;
            this.answer = answer;
            this.score = score;
        }

        public final Answer getAnswer() {
            return answer;
        }

        public final int getScore() {
            return score;
        }

        public final Question getQuestion() {
            return question;
        }

    }

}
