/*
 * Lazily creates a single shared repository that maps each NLP library source to one analyzer
 * instance. The map is filled once in the constructor. Every lookup through getAnalyseService
 * reads the map of the instance returned by getInstance.
 */
package com.torvonex.securetrace.analyser.utils;

import com.torvonex.securetrace.analyser.service.library.Analyse;
import com.torvonex.securetrace.analyser.service.library.impl.CoreNLPAnalyzer;
import com.torvonex.securetrace.analyser.service.library.impl.GoogleCloudNLPAnalyzer;
import com.torvonex.securetrace.analyser.service.library.impl.GoogleDialogflowAnalyzer;
import com.torvonex.securetrace.core.repository.enums.NLPLibrarySources;

import java.util.EnumMap;

public final class NLPSourceRepository {
    private static NLPSourceRepository instance = null;
    /**
     * Holds exactly three entries, CORENLP, DIALOGFLOW and CLOUDNLP. Each analyzer is created once
     * and shared by all callers.
     */
    private EnumMap<NLPLibrarySources, Analyse> libraryAnalyseMap;

    /**
     * private constructor
     */
    private NLPSourceRepository() {
        libraryAnalyseMap = new EnumMap<>(NLPLibrarySources.class);
        libraryAnalyseMap.put(NLPLibrarySources.CORENLP, new CoreNLPAnalyzer());
        libraryAnalyseMap.put(NLPLibrarySources.DIALOGFLOW, new GoogleDialogflowAnalyzer());
        libraryAnalyseMap.put(NLPLibrarySources.CLOUDNLP, new GoogleCloudNLPAnalyzer());
    }

    public Analyse getAnalyseService(NLPLibrarySources source) throws Exception{
        // Reads the singleton's map rather than this object's map. A source with no entry,
        // including null, which EnumMap reports as absent, raises a checked Exception that names
        // the source.
        if(!getInstance().libraryAnalyseMap.containsKey(source)) {
            throw new Exception("Implementation doesn't exist for NLP Source " + source);
        }
        return getInstance().libraryAnalyseMap.get(source);
    }

    /**
     * Public accessor.
     *
     * @return an instance of the class.
     */
    public static NLPSourceRepository getInstance() {
        // The instance is built on the first call, and later calls return that same object.
        if(null == instance) {
            instance = new NLPSourceRepository();
        }
        return instance;
    }
}
