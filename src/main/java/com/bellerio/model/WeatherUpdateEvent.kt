package com.bellerio.model

class WeatherUpdateEvent
