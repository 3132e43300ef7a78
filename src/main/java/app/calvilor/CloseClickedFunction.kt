package app.calvilor

/* synthetic class */ private class CloseClickedFunction(private val receiver: QuestionnaireEvents) : () -> Unit {

    /**
     * Each invocation calls the receiver's onClose exactly once.
     */
    override fun invoke() {
        onCloseClicked2()
    }

    @JvmName("onCloseClicked2")
    fun onCloseClicked2(): Unit =
        receiver.onClose()
}
