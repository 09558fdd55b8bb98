/*
 * Offers two defect lists from DefectRepository, favorites and all defects, each delegated to
 * lazyDeferred with a repository call that uses the context passed at construction.
 */
package com.example.patrulinesapziurosmvvm.ui.defect.favorite

import android.content.Context

import androidx.lifecycle.ViewModel

import com.example.patrulinesapziurosmvvm.data.repository.DefectRepository
import com.example.patrulinesapziurosmvvm.internals.lazyDeferred

class DefectFavoriteViewModel(
    private val defectRepository: DefectRepository,
    private val context: Context
) : ViewModel() {

    val defectFavoriteListNew by lazyDeferred {
        defectRepository.getDefectFavoritesNew(context)
    }
    val defectList by lazyDeferred {
        defectRepository.getAllDefects(context)
    }

}
