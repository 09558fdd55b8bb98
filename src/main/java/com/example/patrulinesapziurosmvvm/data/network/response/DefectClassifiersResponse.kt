/*
 * Gson model of the classifier lists sent in one reply: defect groups, defects, favourites and job
 * ciphers, each parsed straight into classes from the data.db.entity package.
 */
package com.example.patrulinesapziurosmvvm.data.network.response

import com.example.patrulinesapziurosmvvm.data.db.entity.DefectEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.DefectFavoriteEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.DefectGroupEntry
import com.example.patrulinesapziurosmvvm.data.db.entity.JobCipherEntry
import com.google.gson.annotations.SerializedName

data class DefectClassifiersResponse(
    @SerializedName("defect_groups") val defectGroupEntries: List<DefectGroupEntry>,
    @SerializedName("defects") val defectEntries: List<DefectEntry>,
    @SerializedName("favorites") val defectFavoriteEntries: List<DefectFavoriteEntry>,
    @SerializedName("job_ciphers") val jobCipherEntries: List<JobCipherEntry>
)
