package br.com.peldera.elianabebes.exceptions

/**
 * The logged parent has no child registered yet.
 */
class NoBabiesException : Exception("No babies registered")
