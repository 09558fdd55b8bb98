package com.example.patrulinesapziurosmvvm.internals

/**
 * The side of the road a defect lies on, sent to the server and stored by its constant name.
 */
enum class RoadSide {
    left, right, both, left_road_dividing_bar, right_road_dividing_bar, axis
}
