package app.usecase

/**
 * Business logic API use case that returns a result on completion.
 *
 * @param Params Parameters for this operation.
 * @param Result Returned result, which is parametrised by this type.
 */
interface SuspendUseCase<in Params, out Result> {
  /**
   * Executes the operation with the given parameters.
   *
   * @param params Parameters to be submitted to this operation.
   * @return Result of the operation.
   */
  suspend fun execute(params: Params): Result?

  suspend operator fun invoke(params: Params): Result? = execute(params)
}
