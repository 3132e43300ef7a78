package com.lanvolio.app.data

/** The recording session: callers name it Session, the class is Session2. */
typealias Session = Session2
