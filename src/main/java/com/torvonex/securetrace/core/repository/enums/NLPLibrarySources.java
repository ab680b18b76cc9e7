/*
 * Three constants, CORENLP, DIALOGFLOW and CLOUDNLP; reordering them changes their ordinals.
 */
package com.torvonex.securetrace.core.repository.enums;

public enum NLPLibrarySources {
	CORENLP, DIALOGFLOW, CLOUDNLP
}
