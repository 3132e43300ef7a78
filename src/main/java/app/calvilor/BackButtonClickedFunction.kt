package app.calvilor

/* synthetic class */ private class BackButtonClickedFunction(private val receiver: QuestionnaireEvents) : () -> Unit {

    /**
     * Each invocation calls the receiver's onBackClicked exactly once.
     */
    override fun invoke() {
        onBackButtonClicked2()
    }

    @JvmName("onBackButtonClicked2")
    fun onBackButtonClicked2(): Unit =
        receiver.onBackClicked()
}
