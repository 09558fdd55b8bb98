/*
 * Captures DefectFavoriteDao as a generic type token for Kodein lookups.
 */
package com.example.patrulinesapziurosmvvm

import com.example.patrulinesapziurosmvvm.data.db.DefectFavoriteDao

import org.kodein.di.TypeReference

class DefectFavoriteDaoType : TypeReference<DefectFavoriteDao>()
