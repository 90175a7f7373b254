/*
 * Holds the single Translator, created once when the enum constant is initialized, and hands it to
 * Translator.getInstance.
 */
package com.welvaren.sdk.base.translate;

enum TranslatorHolder {

	INSTANCE;

	private Translator translator;

	private TranslatorHolder() {
		translator = new Translator();
	}

	public Translator getTranslator() {
		return translator;
	}

}
