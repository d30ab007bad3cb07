package app.measure;

import androidx.lifecycle.ViewModel;

import T3.m_2;
import app.settings.Repositories;

public final class RepositoryViewModel extends ViewModel {
   private final Repositories repositories;

   public RepositoryViewModel(Repositories repositories) {
      m_2.g(repositories, "repositories");
      super();
      this.repositories = repositories;
   }
}
