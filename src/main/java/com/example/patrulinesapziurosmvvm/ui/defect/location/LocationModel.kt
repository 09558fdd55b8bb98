package com.example.patrulinesapziurosmvvm.ui.defect.location

// This class is used as pojo
data class LocationModel(
    val longitude: Double,
    val latitude: Double
)
