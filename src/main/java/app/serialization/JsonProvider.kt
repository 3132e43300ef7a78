package app.serialization

import json.JsonSerializer
import json.buildJson

class JsonProvider(
    val json: JsonSerializer,
) {
    constructor() : this(
        buildJson {
            // Properties that equal their default values are still written out.
            encodeDefaults = true
        },
    )
}
