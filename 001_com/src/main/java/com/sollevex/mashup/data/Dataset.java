package com.sollevex.mashup.data;

/**
 * Element type named when InfobaseSearcher builds a Jackson collection type
 * for the search answer. Nothing is read from it.
 */
public class Dataset
{
}
