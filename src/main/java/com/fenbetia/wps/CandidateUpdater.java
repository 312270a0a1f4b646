package com.fenbetia.wps;

/**
 * Adds an access point to a collection of candidates
 */
interface CandidateUpdater {
    void update(CandidateCollection counter, AccessPoint origin, int bonus);
}
