/*
 * ViewModel that holds a required Repositories instance passed in at construction. A null argument
 * fails the Kotlin null check.
 */
package app.measure;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import app.settings.Repositories;

public final class RepositoryViewModel extends ViewModel {
   private final Repositories repositories;

   public RepositoryViewModel(Repositories repositories) {
      super();
      Intrinsics.checkNotNullParameter(repositories, "repositories");
      this.repositories = repositories;
   }
}
