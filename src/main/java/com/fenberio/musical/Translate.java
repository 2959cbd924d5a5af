package com.fenberio.musical;

/**
 * The screens' texts in English and Russian.
 */
public class Translate {

	public static final String _LEVELS_ENG_ = "Levels";
	public static final String _LEVELS_RUS_ = "Уровни";

}
