/*
 * Declares an empty archive class with no fields or methods.
 */
package com.quiz;

public class QuizBoardArchive {
}
