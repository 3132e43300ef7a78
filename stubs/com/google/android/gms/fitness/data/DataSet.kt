// Stand-in for com.google.android.gms.fitness.data.DataSet (play-services-fitness is not served by Maven Central).
package com.google.android.gms.fitness.data

class DataSet internal constructor(val dataType: DataType, val dataPoints: List<DataPoint>)
