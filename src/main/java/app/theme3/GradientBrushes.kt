package app.theme3

import app.theme2.FontResources
import w3.e0_2
import w3.n_2
import w3.t_2

// Font family of three fonts at different weights
val primaryGradient = n_2.c(
    t_2.b(FontResources.body, e0_2.b.b(), 0, 0, 12, null),
    t_2.b(FontResources.title, e0_2.b.d(), 0, 0, 12, null),
    t_2.b(FontResources.label, e0_2.b.a(), 0, 0, 12, null)
)

// Font family of a single font
val secondaryGradient = n_2.c(
    t_2.b(FontResources.secondaryLabel, e0_2.b.a(), 0, 0, 12, null)
)
